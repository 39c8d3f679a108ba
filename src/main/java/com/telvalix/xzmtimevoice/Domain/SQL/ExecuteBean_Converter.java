/*
 * Stores an ExecuteBean column as JSON text using Gson and parses it back on read. Null maps to
 * null in both directions, and each call creates a new Gson instance.
 */
package com.telvalix.xzmtimevoice.Domain.SQL;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.converter.PropertyConverter;

public class ExecuteBean_Converter implements PropertyConverter<ExecuteBean,String>
{
    @Override
    public ExecuteBean convertToEntityProperty(String databaseValue) {
        if (databaseValue==null) {
            return null;
        }
        return new Gson().fromJson(databaseValue, new TypeToken<ExecuteBean>() {}.getType());
    }

    @Override
    public String convertToDatabaseValue(ExecuteBean entityProperty) {
        if (entityProperty== null) {
            return null;
        }
        return new Gson().toJson(entityProperty);
    }

}
