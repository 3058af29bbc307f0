package ir.quavirel.data.api;

import ir.quavirel.data.model.Story;

import java.util.List;

/**
 * Server results for the story list page.
 */
public interface ApiCallBack$StoryPage {
    void UpdateStoryPage(List<Story> stories);
    void Failed(String error);
}
