package ir.quavirel.data.api;

/**
 * Server results for the grammar list page.
 */
public interface ApiCallBack$GrammarPage {
    void Failed(String error);
}
