/*
 * Holds an immutable pairing of a String key with a value of any type T. Both are fixed at
 * construction and only read through getters, so an option never changes once created.
 */
package com.quadalin.diagramtable;

import com.quadalin.annotation.InternalApi;

@InternalApi(reason= "No Magic internal API. This code can change without any notification.")
@Deprecated
public class TableOption<T>
{
    private final String key;
    private final T value;

    @InternalApi(reason= "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public TableOption(String key, T value)
    {
        this.key = key;
        this.value = value;
    }

    @InternalApi(reason= "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public String getKey()
    {
        return key;
    }

    @InternalApi(reason= "No Magic internal API. This code can change without any notification.")
    @Deprecated
    public T getValue()
    {
        return value;
    }
}
