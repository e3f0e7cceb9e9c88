/*
 * Linear interpolation over a stored pair: setValue fixes source and target, and getValueByTime
 * maps time 0 to the source and 1 to the target.
 */
package com.telnelor.utils;

public class ValueInterpolater {
    float srcValue;
    float targetValue;

    public ValueInterpolater(){
        this(0,0);
    }

    public ValueInterpolater(float srcValue, float targetValue){
        setValue(srcValue, targetValue);
    }

    public void setValue(float srcValue, float targetValue){
        this.srcValue = srcValue;
        this.targetValue = targetValue;
    }

    public float getValueByTime(float time){
        return getValue(srcValue, targetValue, time);
    }

    public static float getValue(float srcValue, float targetValue, float time){

        // Time is not clamped: from 10 to 20 at time 1.5 gives 25.
        return (srcValue + (targetValue - srcValue) * time);

    }
}
