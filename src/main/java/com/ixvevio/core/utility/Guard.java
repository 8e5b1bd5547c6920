package com.ixvevio.core.utility;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Helper class to simplify validation of parameters, state and etc
 */
public class Guard
{
    /**
     * Cast 'object' to provided 'type' and throws UnsupportedOperationException exception with default error message in case of type cast failure
     * @param object - object to be casted
     * @param type - type to be used for cast
     * @return reference on casted object
     */
    public static <T> T instanceOf(Object object, Class<T> type)
    {
        return instanceOf(object, type, "Expected instance of %s");
    }

    /**
     * Cast 'object' to provided 'type' and throws UnsupportedOperationException exception with customized error message in case of type cast failure
     * @param object - object to be casted
     * @param type - type to be used for cast
     * @param message - format of the error message, receives the simple name of the type
     * @return reference on casted object
     */
    public static <T> T instanceOf(Object object, Class<T> type, String message)
    {
        // isInstance is false for null, so a null object always throws here.
        if(!type.isInstance(object))
        {
            // The message is a format string that receives the type's simple name as its only
            // argument.
            message = String.format(message, type.getSimpleName());

            throw new UnsupportedOperationException(message);
        }

        return type.cast(object);
    }

    /**
     * Throws IllegalArgumentException exception in case of 'value' is not a number
     * @param value - value to validate
     */
    public static void argumentIsNotNan(double value)
    {
        if(Double.isNaN(value))
        {
            throw new IllegalArgumentException("Value is Double.NaN");
        }
    }

    /**
     * Validates parameter for real number.
     * @param value - value to validate
     */
    public static void argumentIsRealNumber(double value)
    {
        // Unlike argumentIsNotNan, this throws UnsupportedOperationException, not
        // IllegalArgumentException.
        if(!DoubleUtil.isRealNumber(value))
        {
            throw new UnsupportedOperationException(String.format("Value %s is not a real number", Double.toString(value)));
        }
    }

    /**
     * Return object cast to provided type or null if object can't be cast
     * @param object - object to check
     * @param type - type to check
     * @return return cast object or null if object can't be cast
     */
    @Nullable
    public static <T> T as(Object object, Class<T> type)
    {
        // A null object yields null, the same result as a type mismatch.
        return type.isInstance(object)
                ? type.cast(object)
                : null;
    }

    /**
     * Return cast reference object or throws exception if object is null or can't be cast
     * @param object - object to check
     * @param type - type to check
     * @return return cast object
     */
    @NonNull
    public static <T> T instanceOfAndNotNull(Object object, Class<T> type)
    {
        // Checked separately so that null gets its own message. instanceOf would also reject it,
        // but with the generic message.
        if(object == null)
        {
            throw new UnsupportedOperationException(String.format("Expected non null instance of %s", type.getSimpleName()));
        }

        return instanceOf(object, type);
    }

    /**
     * Throws exception with provided message if expression is false
     * @param expression - expression to evaluate
     * @param errorMessage - error message
     */
    public static void isTrue(boolean expression, String errorMessage)
    {
        if(!expression)
        {
            // Both this method and notNull signal failure with IllegalArgumentException.
            throw new IllegalArgumentException(errorMessage);
        }
    }

    /**
     * Throws exception with provided message if object is null
     * @param obj - object to check
     * @param errorMessage - error message
     */
    public static void notNull(Object obj, String errorMessage)
    {
        if(obj == null)
        {
            throw new IllegalArgumentException(errorMessage);
        }
    }

}
