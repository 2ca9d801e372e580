/*
 * Holds one body measurement as public fields that the constructor sets once, in the table's
 * column order.
 */
package com.talvenix.trainergenius;

/**
 * One row of the "body" table, in the order of its columns; date is yyyyMMdd.
 */
public final class BodyMeasure {

    /**
     * In yyyyMMdd form, dates sort as strings in time order, so "20261201" comes before
     * "20261208".
     */
    public String date;
    public double bodyFat;
    /**
     * Weight less its fat share: 180 at 19.43 % fat gives 180 × 0.8057 = 145.03.
     */
    public double leanMass;
    public double height;
    public double weight;
    public double neck;
    public double waist;
    public double hips;

    public BodyMeasure(String date, double bodyFat, double leanMass, double height, double weight,
            double neck, double waist, double hips) {
        this.date = date;
        this.bodyFat = bodyFat;
        this.leanMass = leanMass;
        this.height = height;
        this.weight = weight;
        this.neck = neck;
        this.waist = waist;
        this.hips = hips;
    }
}
