/*
 * Carries only the status string of a response, held in a public field.
 */
package ir.quavirel.data.model;

public class BaseResponse {
    public String status;
}
