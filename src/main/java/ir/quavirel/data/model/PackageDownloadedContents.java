/*
 * Pairs a package id fixed at construction with a separate id that stays null until setId is
 * called.
 */
package ir.quavirel.data.model;

public class PackageDownloadedContents {

    private Integer id;
    private Integer pacakge_id;

    public PackageDownloadedContents(Integer pacakge_id) {
        this.pacakge_id = pacakge_id;
    }

    public Integer getId() {
        return id;
    }

    public Integer getPacakge_id() {
        return pacakge_id;
    }

    public void setId(Integer id) {
        this.id = id;
    }
}
