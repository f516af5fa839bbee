/*
 * Turns an XML resource into a Readme by walking a pull parser through a fixed layout: a readme
 * element with a title attribute, which holds a sections element with zero or more section
 * children. Before reading, each step calls require to check that the parser sits on the expected
 * event or tag, so any other layout raises an XmlPullParserException. get logs that exception, or
 * an IOException, and returns null. Each section's body is read as a string through XmlUtils, and
 * every section is given the same rule icon.
 */
package com.valdaren.android.cards.common.parsing;

import android.content.res.XmlResourceParser;
import android.util.Log;

import com.sysalix.android.commons.d.b.Mapper;
import com.sysalix.android.commons.h.XmlUtils;
import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.Readme;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ReadmeParser implements Mapper<XmlResourceParser,Readme> {

    private final static String TAG = ReadmeParser.class.getSimpleName();
    private static final String ns = null;

    @Override
    public Readme get(XmlResourceParser p_xml) {
        try {
            p_xml.next();

            p_xml.require(XmlPullParser.START_DOCUMENT, ns, null);
            p_xml.nextTag();

            Readme readme = parseReadme(p_xml);

            p_xml.next();
            p_xml.require(XmlPullParser.END_DOCUMENT, ns, null);
            p_xml.close();
            return readme;
        } catch (XmlPullParserException e) {
            Log.e(TAG, "Error while parsing Readme", e);
        } catch (IOException e) {
            Log.e(TAG, "Error while parsing Readme", e);
        }

        return null;
    }

    private Readme parseReadme(XmlResourceParser p_xml) throws XmlPullParserException, IOException {
        p_xml.require(XmlPullParser.START_TAG, ns, "readme");

        // The title is read by position, so it must be the first attribute on the readme
        // element.
        String title = p_xml.getAttributeValue(0);

        p_xml.nextTag();

        List<Readme.Section> sections = parseSections(p_xml);

        // Moves from the end tag of sections to the end tag of readme, which the next require
        // checks.
        p_xml.nextTag();

        p_xml.require(XmlPullParser.END_TAG, ns, "readme");
        return new Readme(title, sections);
    }

    private List<Readme.Section> parseSections(XmlResourceParser p_xml) throws XmlPullParserException,
            IOException {
        List<Readme.Section> result = new ArrayList<Readme.Section>();
        p_xml.require(XmlPullParser.START_TAG, ns, "sections");

        // nextTag returns START_TAG for each section and END_TAG once the sections element closes,
        // which ends the loop. An empty sections element yields an empty list.
        while ( p_xml.nextTag() == XmlPullParser.START_TAG ) {
            result.add(parseSection(p_xml));
        }

        p_xml.require(XmlPullParser.END_TAG, ns, "sections");

        return result;
    }

    private Readme.Section parseSection(XmlResourceParser p_xml) throws XmlPullParserException,
            IOException {
        p_xml.require(XmlPullParser.START_TAG, ns, "section");

        // A missing title or shortTitle attribute comes back as null.
        String title = p_xml.getAttributeValue(ns, "title");
        String shortTitle = p_xml.getAttributeValue(ns, "shortTitle");

        // The require below expects this read to leave the parser on the section's end tag.
        String xmlText = XmlUtils.readAsString(p_xml);

        p_xml.require(XmlPullParser.END_TAG, ns, "section");

        return new Readme.Section(R.drawable.section_icon_rule, title, shortTitle, xmlText);
    }

}
