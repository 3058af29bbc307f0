package ir.quavirel.data.local;

import ir.quavirel.data.model.CategoryPackage;
import ir.quavirel.data.model.Package;

import java.util.List;

/**
 * Receives the packages and categories for the Leitner page.
 */
public interface LocalDatabaseCallback$LeitnerPage {
    void OnMyDatabaseCallback_Packages_ForLeitnerPage(List<Package> packages, List<CategoryPackage> categoryPackages);
}
