/*
 * Lets greenDAO keep a List<UrlBean> in a single TEXT column, turning the list into JSON text on
 * write and back into a list on read.
 */
package com.zaltevik.shopenweb.JaveBean.SQL;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * Stores FastBean.urlList as one JSON text column and reads it back.
 */
public class UrlListConverter implements PropertyConverter<List<UrlBean>, String> {

    private final Gson mGson = new Gson();

    @Override
    public List<UrlBean> convertToEntityProperty(String databaseValue) {
        // The TypeToken subclass keeps the element type at runtime; without it, Gson would fill
        // the list with maps instead of UrlBean objects.
        return mGson.fromJson(databaseValue, new TypeToken<List<UrlBean>>() {
        }.getType());
    }

    @Override
    public String convertToDatabaseValue(List<UrlBean> entityProperty) {
        return mGson.toJson(entityProperty);
    }
}
