/*
 * Plain data holder for one content section's texts, display flags and an untyped data list, with
 * no behaviour of its own.
 */
package com.zallatix.backtrackit.objects;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class Section {

    public String id;
    public String title;
    public String subtitle;
    public String seeAllId;
    public String text;
    public String backgroundImage;
    public String color;
    public String displayType;
    public List data;
    public String type;
    public boolean addTopMargin;
    public boolean showBlur;
    public boolean onlyForFreeUsers;
    public String bottomText;
}
