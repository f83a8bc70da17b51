package com.youdao.huihui.deals.index.model;

import java.io.Serializable;
import java.util.List;

/**
 * The categories the cash-back activities can be filtered by: a name, the key sent as the filter,
 * and whether it is picked.
 */
public class CategoriesBean implements Serializable {
    private List<CategoryItem> list;

    public List<CategoryItem> getList() {
        return list;
    }

    public static class CategoryItem extends FilterItem {
        private String category;

        public String getCategory() {
            return category;
        }
    }
}
