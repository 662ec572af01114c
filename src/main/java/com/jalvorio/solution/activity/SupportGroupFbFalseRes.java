package com.jalvorio.solution.activity;

/**
 * Support Group page for the other is_facebook answer. DashboardActivity hands it the same
 * "fburl" extra, and it shows that page the same way.
 */
public class SupportGroupFbFalseRes extends SupportGroupFbTrueRes {
}
