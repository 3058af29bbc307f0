package ir.quavirel.data.api;

/**
 * Contains no members; implementing classes compile without added overrides.
 */
public interface ApiCallBack$ProfilePage {

}
