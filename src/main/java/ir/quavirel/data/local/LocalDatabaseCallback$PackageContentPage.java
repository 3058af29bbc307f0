package ir.quavirel.data.local;

import ir.quavirel.data.model.PackageContent;

import java.util.List;

/**
 * Receives a package's contents read from the local database; the message may be null.
 */
public interface LocalDatabaseCallback$PackageContentPage {
    void SetPackageContentslist(List<PackageContent> packageContents);
    void PackageContentFailFetched(String message);
}
