package ir.quavirel.data.api;

/**
 * No methods here; an implementing class only gains this type for checks.
 */
public interface ApiCallBack$GrammarPage {

}
