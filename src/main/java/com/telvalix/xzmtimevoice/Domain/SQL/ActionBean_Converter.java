package com.telvalix.xzmtimevoice.Domain.SQL;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.List;

/**
 * Stores an AutoBean's action list in a single text column as a JSON array through Gson.
 */
public class ActionBean_Converter implements PropertyConverter<List<ActionBean>, String> {
    @Override
    public List<ActionBean> convertToEntityProperty(String databaseValue) {
        // A NULL column gives null, not an empty list, so readers of getActionList must handle
        // null.
        if (databaseValue == null) {
            return null;
        }
        // The TypeToken keeps the element type, so elements come back as ActionBean objects rather
        // than generic maps.
        return new Gson().fromJson(databaseValue, new TypeToken<List<ActionBean>>() {}.getType());
    }

    @Override
    public String convertToDatabaseValue(List<ActionBean> entityProperty) {
        // Only a null list maps to NULL; an empty list is written as "[]" and reads back as an
        // empty list.
        if (entityProperty == null) {
            return null;
        }
        return new Gson().toJson(entityProperty);
    }
}
