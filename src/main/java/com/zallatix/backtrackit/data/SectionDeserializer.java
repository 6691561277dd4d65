/*
 * Builds a Section from JSON in two passes: a plain Gson parse fills the common fields, then the
 * "data" array is parsed again element by element into a model class chosen by the "type" string.
 * The types song, songbannersection and songsbannersection give BackingTrack items, genre gives
 * Genre, interactviedrumsection gives InteractiveDrumGenre and musicians gives Musician. For any
 * other type, section.data is left as the first parse produced it.
 */
package com.zallatix.backtrackit.data;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zallatix.backtrackit.objects.BackingTrack;
import com.zallatix.backtrackit.objects.Genre;
import com.zallatix.backtrackit.objects.InteractiveDrumGenre;
import com.zallatix.backtrackit.objects.Musician;
import com.zallatix.backtrackit.objects.Section;

import java.lang.reflect.Type;
import java.util.ArrayList;

@Keep
public class SectionDeserializer implements JsonDeserializer<Section> {

    @Override
    public Section deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        JsonObject jsonObject = json.getAsJsonObject();
        JsonElement type = jsonObject.get("type");
        // A missing "type" key makes get return null, so this line throws a NullPointerException.
        String inputType = type.getAsString();

        JsonArray data = (JsonArray) jsonObject.get("data");
        // A fresh Gson has no custom deserializer registered, so parsing Section here does not
        // call back into this method.
        Gson gson = new Gson();
        Section section = gson.fromJson(jsonObject, Section.class);
        ArrayList<Object> objects;
        // For example, {"type":"genre","data":[{…},{…}]} yields a Section whose data holds two
        // Genre objects.
        if ("song".equals(inputType) || "songbannersection".equals(inputType) || "songsbannersection".equals(inputType)) {
            objects = new ArrayList<>();
            for (JsonElement element : data) {
                objects.add(gson.fromJson(element, BackingTrack.class));
            }
            section.data = objects;
        } else if ("genre".equals(inputType)) {
            objects = new ArrayList<>();
            for (JsonElement element : data) {
                objects.add(gson.fromJson(element, Genre.class));
            }
            section.data = objects;
        } else if ("interactviedrumsection".equals(inputType)) {
            objects = new ArrayList<>();
            for (JsonElement element : data) {
                objects.add(gson.fromJson(element, InteractiveDrumGenre.class));
            }
            section.data = objects;
        } else if ("musicians".equals(inputType)) {
            objects = new ArrayList<>();
            for (JsonElement element : data) {
                objects.add(gson.fromJson(element, Musician.class));
            }
            section.data = objects;
        }
        return section;
    }
}
