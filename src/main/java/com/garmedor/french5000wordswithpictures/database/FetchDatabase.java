/*
 * Keeps all word data in one shared object. init parses assets/topics.json into TopicElements,
 * loads the saved codes and opens the first topic. Screens then read the current lists through the
 * getters and may replace dataSource and dataSourceRandom. The temp lists keep the open topic's
 * full lists. Saved codes are exposed as mutable lists, stored with savedDataDatabase and reread
 * with loadSavedDataDatabase. Fields are plain and unsynchronized.
 */
package com.garmedor.french5000wordswithpictures.database;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import unnamed.AppPreferences;

/**
 * The topics and words of assets/topics.json, the lists of the open topic, and the saved words and
 * topics, which are kept in SharedPreferences.
 */
public class FetchDatabase {

    /**
     * Built when the class loads but empty until init runs; App.onCreate calls init.
     */
    public static final FetchDatabase sharedInstance = new FetchDatabase();

    private SharedPreferences savedPreferences;

    private List<TopicElement> topicData = new ArrayList<>();
    private TopicElement topicElement;

    private List<Datum> dataSource;
    private List<Datum> dataSourceRandom;
    // The open topic's full lists, put back when saved mode ends.
    private List<Datum> tempDataSource;
    private List<Datum> tempDataSourceRandom;

    /**
     * Saved word codes in stored order. savedDataSource is rebuilt from them only by
     * loadSavedDataDatabase.
     */
    private ArrayList<String> savedData = new ArrayList<>();
    private List<Datum> savedDataSource = new ArrayList<>();
    private ArrayList<String> savedTopic = new ArrayList<>();

    /**
     * Reads the data file and the saved codes, and opens the first topic.
     */
    public void init(Context context) {
        // Must come first, because loadSavedDataDatabase below reads from these preferences.
        savedPreferences = context.getSharedPreferences("SAVED_DATA", Context.MODE_PRIVATE);
        try (InputStream input = context.getAssets().open("topics.json")) {
            // \A matches only at the start of the input, so the scanner returns the whole file as
            // one token. An empty file makes next() throw NoSuchElementException, which the catch
            // does not cover.
            String text = new Scanner(input, "UTF-8").useDelimiter("\\A").next();
            JSONArray topics = new JSONObject(text).getJSONArray("topics");
            topicData = new ArrayList<>();
            for (int i = 0; i < topics.length(); i++) {
                topicData.add(readTopic(topics.getJSONObject(i)));
            }
        } catch (IOException | JSONException e) {
            // A missing or malformed data file stops the app at start, because App.onCreate calls
            // init without catching this.
            throw new IllegalStateException("The data file can't be read", e);
        }
        loadSavedDataDatabase();
        // An empty topics array leaves the current and kept lists null.
        if (!topicData.isEmpty()) {
            selectTopic(topicData.get(0));
        }
    }

    private static TopicElement readTopic(JSONObject topic) throws JSONException {
        JSONArray words = topic.getJSONArray("data");
        List<Datum> data = new ArrayList<>();
        for (int i = 0; i < words.length(); i++) {
            JSONObject word = words.getJSONObject(i);
            // code and image are required, and a missing one throws JSONException, which fails
            // init. Every other field falls back to null.
            data.add(new Datum(word.getString("code"), word.getString("image"),
                    readTranslations(word.optJSONObject("vocabularyTranslate")),
                    word.optString("americanAccentPronunciation", null),
                    word.optString("britishAccentPronunciation", null),
                    word.optString("americanAccentAudio", null),
                    word.optString("britishAccentAudio", null),
                    word.optString("json", null),
                    word.optString("wordClasses", null),
                    word.optString("meaning", null),
                    word.optString("example", null)));
        }
        return new TopicElement(topic.getString("code"), topic.getString("image"),
                readTranslations(topic.optJSONObject("topicTranslate")), topic.optBoolean("isLock"), data);
    }

    private static Map<String, String> readTranslations(JSONObject translations) {
        if (translations == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (Iterator<String> keys = translations.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // optString turns each value into text, so a number 5 becomes "5".
            map.put(key, translations.optString(key));
        }
        return map;
    }

    /**
     * Opens a topic: its words become the current lists and their kept copies, so saved mode ends.
     */
    public void selectTopic(TopicElement topic) {
        topicElement = topic;
        dataSource = topic.getData();
        // Shuffles a copy, so the topic's own list keeps its file order; each call gives a new
        // random order.
        List<Datum> shuffled = new ArrayList<>(dataSource);
        Collections.shuffle(shuffled);
        dataSourceRandom = shuffled;
        // These hold the same list objects, so replacing dataSource later leaves them pointing at
        // the topic's lists.
        tempDataSource = dataSource;
        tempDataSourceRandom = dataSourceRandom;
        AppPreferences.INSTANCE.setSavedVocabularyMode(false);
    }

    /**
     * The words of every topic whose code is saved, in the order they were saved.
     */
    public List<Datum> searchSavedDataDatabase() {
        // A code saved twice, or a code present in two topics, adds the word more than once. A
        // code that matches no word is skipped.
        List<Datum> words = new ArrayList<>();
        for (String code : savedData) {
            for (TopicElement topic : topicData) {
                for (Datum datum : topic.getData()) {
                    if (datum.getCode().equals(code)) {
                        words.add(datum);
                    }
                }
            }
        }
        return words;
    }

    public void savedDataDatabase() {
        // Both lists are stored as JSON arrays, for example ["w1","w2"], which readCodes parses
        // back.
        savedPreferences.edit()
                .putString("savedData", new JSONArray(savedData).toString())
                .putString("savedTopic", new JSONArray(savedTopic).toString())
                .apply();
    }

    public void loadSavedDataDatabase() {
        savedData = readCodes("savedData");
        savedTopic = readCodes("savedTopic");
        // Runs after both reads and needs topicData already loaded, or no saved words are found.
        savedDataSource = searchSavedDataDatabase();
    }

    private ArrayList<String> readCodes(String key) {
        ArrayList<String> codes = new ArrayList<>();
        try {
            // A missing key reads as "[]", which gives an empty list.
            JSONArray array = new JSONArray(savedPreferences.getString(key, "[]"));
            for (int i = 0; i < array.length(); i++) {
                codes.add(array.getString(i));
            }
        } catch (JSONException e) {
            // A value that is not a list of codes reads as nothing saved.
        }
        return codes;
    }

    public List<TopicElement> getTopicData() {
        return topicData;
    }

    public TopicElement getTopicElement() {
        return topicElement;
    }

    public List<Datum> getDataSource() {
        return dataSource;
    }

    public void setDataSource(List<Datum> dataSource) {
        this.dataSource = dataSource;
    }

    public List<Datum> getDataSourceRandom() {
        return dataSourceRandom;
    }

    public void setDataSourceRandom(List<Datum> dataSourceRandom) {
        this.dataSourceRandom = dataSourceRandom;
    }

    public List<Datum> getTempDataSource() {
        return tempDataSource;
    }

    public List<Datum> getTempDataSourceRandom() {
        return tempDataSourceRandom;
    }

    public ArrayList<String> getSavedData() {
        return savedData;
    }

    public List<Datum> getSavedDataSource() {
        return savedDataSource;
    }

    public ArrayList<String> getSavedTopic() {
        return savedTopic;
    }
}
