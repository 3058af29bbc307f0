/*
 * Pairs an image string with a package id, both public fields set at construction.
 */
package ir.quavirel.data.model;

public class TargetPacakgeImageContent {
    public String image;
    public int package_id;

    public TargetPacakgeImageContent(String image, int package_id) {
        this.image = image;
        this.package_id = package_id;
    }
}
