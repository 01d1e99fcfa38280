/*
 * Supplies a fixed text for property resources. The column name given at construction is returned
 * for every lookup, whatever key or property is asked for.
 */
package com.quadalin.diagramtable.resources;

import com.quadalin.annotation.InternalApi;
import com.quadalin.magicdraw.properties.Property;
import com.quadalin.magicdraw.properties.PropertyResourceProvider;

@InternalApi(reason = "No Magic internal API. This code can change without any notification.")
@Deprecated
public class FakePropertyResoucesProvider implements PropertyResourceProvider
{
    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    String mColumnName;

    @InternalApi(reason = "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public FakePropertyResoucesProvider(String columnName)
    {
        mColumnName = columnName;
    }

    @Override
    public String getString(String key, Property property)
    {
        // The key and property are ignored, so a null column name yields null for each lookup.
        return mColumnName;
    }

}
