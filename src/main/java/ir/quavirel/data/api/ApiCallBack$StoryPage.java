package ir.quavirel.data.api;

/**
 * No abstract methods; implementing it imposes no behavior on the class.
 */
public interface ApiCallBack$StoryPage {

}
