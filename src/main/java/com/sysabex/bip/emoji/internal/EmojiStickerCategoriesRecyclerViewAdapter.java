/*
 * An adapter whose categories and item count both come from the shared EmojiCategories.categories
 * array, so the count always matches the categories it returns. The parent constructor receives
 * null.
 */
package com.sysabex.bip.emoji.internal;

import com.sysabex.bip.emoji.EmojiCategories;
import com.sysabex.bip.emoji.EmojiCategory;
import com.sysabex.bip.stories.privacy.userlist.NullChecks;

public final class EmojiStickerCategoriesRecyclerViewAdapter extends EmojiCategoriesRecyclerViewAdapter {
    @Override // com.sysabex.bip.emoji.internal.EmojiCategoriesRecyclerViewAdapter
    public final EmojiCategory[] getCategories() {
        EmojiCategory[] emojiCategoryArr = EmojiCategories.categories;
        NullChecks.checkNotNullExpressionValue(emojiCategoryArr, "CATEGORIES");
        return emojiCategoryArr;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemCount() {
        return EmojiCategories.categories.length;
    }

    protected EmojiStickerCategoriesRecyclerViewAdapter() {
        super(null);
    }
}
