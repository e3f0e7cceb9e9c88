/*
 * Builds user id strings from the current clock plus a counter kept in static fields shared by
 * every caller. generateUserId resets the counter whenever the hour string changes.
 * haveDuplicationUser moves the counter ahead by 200, and generateUniqueUserId also increments it.
 */
package com.telnelor.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class UserUtils {
   private static  Random random = new Random();
   private static  String user_suffix ;
   private static  int user_hour_count = 1  ;
   public static String generateUserId(){
       SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHH");
       String ds = sdf.format(new Date());
       // Keeps the last seven of the ten yyyyMMddHH digits by dropping the first three year
       // digits.
       ds = ds.substring(3);
       if( !ds.equals( user_suffix ) ){
           user_hour_count = 1;
           user_suffix = ds ;
       }
       // The counter is appended as it stands, so the first id of an hour ends in 1 and the next
       // in 2.
       String user_id = ds + user_hour_count;
       user_hour_count++;
       return  user_id;
   }

    public static void haveDuplicationUser(){
        user_hour_count += 200 ;
    }

    public static String generateUniqueUserId(){
        long curr = System.currentTimeMillis();
        String currStr = String.valueOf(curr);
        String suffix = null;
        if(curr > 1000000 ){
            //定位到毫秒的最后六个字符
            suffix = currStr.substring(currStr.length() - 6);
        }else{
            suffix = currStr ;
        }
        // Builds the id from a random 0–99 prefix, the last six digits of the millisecond clock,
        // and the shared counter.
        return  random.nextInt(100) + suffix + (++user_hour_count);
    }
}
