/*
 * Classifies an action string as asynchronous or synchronous by comparing it with the value of
 * every field declared on AsyAction or SynAction. Both methods get an instance through Invoker,
 * read each declared field's value from it, log that value, and return true at the first value
 * equal to the action.
 */
package com.jalveren.proxy.reflect;

import android.util.Log;

import com.jalveren.proxy.action.AsyAction;
import com.jalveren.proxy.action.SynAction;
import com.jalveren.proxy.invoke.Invoker;

import java.lang.reflect.Field;

public class ActoionReflect {

    public static final Class  ASYACTION_CLASS     = AsyAction.class;
    public static final Class  SYNACTION_CLASS     = SynAction.class;

    public static boolean isAsyAction(String action){
        Invoker invoker  = new Invoker();
        Object  refObjct = invoker.getInstance(ASYACTION_CLASS);
        try {
            for (Field field : ASYACTION_CLASS.getDeclaredFields()){
                Log.w("TAG", "filed ===" + field.get(refObjct));
                // equals is called on the argument, so a null action throws NullPointerException
                // as soon as a field exists, and the catch below turns that into false.
                if (action.equals(field.get(refObjct))){
                    return true;
                }
            }
        } catch (IllegalAccessException e){
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
        // Reached when no field matches or when reading a field failed; errors are only printed,
        // so the caller gets false in both cases.
        return false;
    }

    public static boolean isSynAction(String action){
        Invoker invoker  = new Invoker();
        Object  refObjct = invoker.getInstance(SYNACTION_CLASS);
        try {
            for (Field field : SYNACTION_CLASS.getDeclaredFields()){
                Log.w("TAG", "filed ===" + field.get(refObjct));
                if (action.equals(field.get(refObjct))){
                    return true;
                }
            }
        } catch (IllegalAccessException e){
            e.printStackTrace();
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }
}
