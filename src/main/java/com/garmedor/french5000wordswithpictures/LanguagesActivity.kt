/*
 * Lists the language names and, on a tap, stores the code at the same index in
 * AppPreferences.codeLanguage. The word adapters read that code to pick the translation they show
 * under each French word.
 */
package com.garmedor.french5000wordswithpictures

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import unnamed.AppPreferences

/**
 * The list of languages. A tap sets the user's language and closes the screen.
 */
class LanguagesActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_languages)

        val names = resources.getStringArray(R.array.language_names)
        // codes must line up with names index for index and be at least as long, or a tap on a
        // later row throws ArrayIndexOutOfBoundsException.
        val codes = resources.getStringArray(R.array.language_codes)

        val listView = findViewById<ListView>(R.id.listViewLanguages)
        listView.adapter = object : ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names) {
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                // Dark text on the screen's white background, whatever the theme.
                val view = super.getView(position, convertView, parent)
                (view as TextView).setTextColor(Color.BLACK)
                return view
            }
        }
        listView.setOnItemClickListener { _, _, position, _ ->
            AppPreferences.codeLanguage = codes[position]
            // The screen underneath shows the new language only when it binds its rows again,
            // since the adapters read the code at bind time.
            finish()
        }
    }
}
