/*
 * Constants and shared mutable state for the water calculator wizard. The string constants name
 * the choices and the preference keys under which results are saved. The float constants drive the
 * daily-water formula. The non-final static fields carry the user's answers from slide to slide
 * until they are saved.
 */
package com.taltanex.water.calculator;

public class CalculatorConfig {
    public static final String PACKAGE_NAME = "com.taltanex.feedbackslide";
    public static final String FIRST_FRAG = PACKAGE_NAME + ".FirstFragment";
    public static final String SECOND_FRAG = PACKAGE_NAME + ".SecondFragment";
    public static final String FINAL_FRAG = PACKAGE_NAME + ".FinalFragment";
    public static final String WEATHER_HOT = "HOT";
    public static final String WEATHER_COLD = "COLD";
    public static final String UNIT_METRIC = "METRIC";
    public static final String UNIT_IMPERIAL = "IMPERIAL";
    public static final String GENDER_MALE = "MALE";
    public static final String GENDER_FEMALE_NORMAL = "FEMALE_NORMAL";
    public static final String GENDER_FEMALE_PREGNANT = "FEMALE_PREGNANT";
    public static final String GENDER_FEMALE_FEEDING = "FEMALE_FEEDING";
    public static final String WEATHER_KEY = "WEATHER";
    public static final String UNIT_KEY = "UNIT";
    public static final String GENDER_KEY = "GENDER";
    public static final String WEIGHT_KEY = "WEIGHT";
    public static final String AGE_KEY = "AGE";
    /**
     * Imperial weights are divided by KG_TO_LB_MULTIPLIER to get kilograms, and the millilitre
     * result is multiplied by ML_TO_OZ_MULTIPLIER to display ounces.
     */
    public static final float KG_TO_LB_MULTIPLIER = 2.2f;
    public static final float ML_TO_OZ_MULTIPLIER = 0.033f;
    /**
     * Litres per kilogram of body weight; the add-ons below are summed onto it before multiplying
     * by weight and 1000.
     */
    public static final float WEIGHT_TO_WATER_MULTIPLIER = 0.033f;
    public static final float WEATHER_HOT_ADD_ON = 0.006f;
    public static final float GENDER_FEMALE_FEEDING_ADD_ON = 0.005f;
    public static final float GENDER_FEMALE_PREGNANT_ADD_ON = 0.0035f;
    public static final String WATER_QUANTITY_KEY = "WATER_QUANTITY";
    public static final String SHARED_PREF_NAME = "waterdiet";
    public static final String LOGGEDIN_SHARED_PREF = "loggedin";
    public static final String TUTORIAL_SHARED_PREF = "loggedintut";
    public static final String TODAY_ACHIEVEMENT_SHARED_PREF = "ACHIEVEMENT_SHARED_PREF";
    /**
     * Process-wide answers that the slides write and the save step reads; they start as weight 65,
     * hot, metric, male.
     */
    public static float WEIGHT = 65;
    public static int AGE = 0;
    public static String WEATHER = "HOT";
    public static String UNIT = "METRIC";
    public static String GENDER = "MALE";
    public static float WATER_QUANTITY = 0;
    /**
     * Reminder defaults: first at 10:00, then every 90 minutes while the hour is at most 22.
     */
    public static int REMINDER_START_TIME_HOUR = 10;
    public static int REMINDER_START_TIME_MIN = 0;
    public static int REMINDER_TIME_INTERVAL_MIN = 90;
    public static int REMINDER_END_TIME_HOUR = 22;
}
