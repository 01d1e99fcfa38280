package com.quadalin.diagramtable.sorting;

/**
 * Mutable line count shared with countLines, which adds to it across calls.
 */
class Counter
{


    int mCount;


    /**
     * Increase the counter variable
     */
    public void increase()
    {
        mCount++;
    }


    /**
     * Get current value of the counter
     * 
     * @return current value of the counter
     */
    public int getResult()
    {
        return mCount;
    }
}
