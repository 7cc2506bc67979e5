package com.weltatec.apps.ptvsports.Model;

import java.util.ArrayList;

/** The category service's answer. */
public class CategoryServiceResponse {
    private ArrayList<VideoCategoriesEntity> categories;

    public ArrayList<VideoCategoriesEntity> getCategories() {
        return categories;
    }
}
