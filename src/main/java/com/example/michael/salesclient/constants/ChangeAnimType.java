package com.example.michael.salesclient.constants;

/**
 * Fragment change animations for BaseActivity.addFragment and replaceFragment.
 */
public class ChangeAnimType {
    public static final int LEFT_RIGHT = 1;
    public static final int SCALE = 2;
    public static final int TOP_TO_LOW = 3;
    public static final int LOW_TO_TOP_ = 4;
}
