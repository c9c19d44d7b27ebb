/*
 * Reports true when a string array is null or has no elements.
 */
package util.log;

public abstract class StringArrays
{
    public static boolean isEmpty(String[] strArr)
    {
        if(strArr == null || strArr.length == 0)
        {
            return true;
        }
        return false;
    }
}
