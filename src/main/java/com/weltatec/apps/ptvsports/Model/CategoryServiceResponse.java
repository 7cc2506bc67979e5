/*
 * Gson target for the categories answer, whose categories each hold videos.
 */
package com.weltatec.apps.ptvsports.Model;

import java.util.ArrayList;

public class CategoryServiceResponse {
    private ArrayList<VideoCategoriesEntity> categories;

    public ArrayList<VideoCategoriesEntity> getCategories() {
        return categories;
    }
}
