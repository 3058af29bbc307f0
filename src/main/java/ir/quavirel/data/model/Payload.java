/*
 * Four public fields with no Gson annotations, so serializers match them by name.
 */
package ir.quavirel.data.model;

public class Payload {
    public int lang_id;
    public int price_id;
    public int package_id;
    public String other;
}
