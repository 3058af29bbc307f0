package ir.quavirel.util.listener;

import ir.quavirel.data.model.FreeStudyCategory;

/**
 * A category tile or spinner choice. The tile taps of both category adapters arrive as
 * OnCategorySelected(id, position, true); the spinners pass false.
 */
public interface CategorySelectListener {

    void OnCategorySelected(int id, int position, boolean flag);

    default void onCategorySelect(FreeStudyCategory category, int position) {
        OnCategorySelected(category.getId(), position, true);
    }

    default void selectCategory(Integer id, String name, int position) {
        OnCategorySelected(id, position, true);
    }
}
