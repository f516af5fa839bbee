/*
 * Shows a help screen built from an XML resource parsed into a Readme. Each readme section becomes
 * one entry in the section list. onSectionChange renders the chosen section as styled HTML in one
 * WebView, which is created on the first display and reused after that.
 */
package com.valdaren.android.cards.common.app;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.os.Bundle;
import android.webkit.WebView;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.model.Readme;
import com.valdaren.android.cards.common.parsing.ReadmeParser;
import com.valdaren.android.cards.common.util.WebViewUtils;

public class ReadmeFragment extends AbstractSectionFragment
{
  /**
   * The argument key whose int value is passed to getResources().getXml.
   */
  public static final String CONTENT_XML_RESOURCE_ID_KEY = "contentRawResourceId";
  private Readme readme;
  private WebView webView;

  @Override
  public void onCreate( Bundle savedInstanceState )
  {
    super.onCreate( savedInstanceState );

    Bundle arguments = getArguments();
    // Arguments must be set; a missing key gives 0, which getXml cannot resolve.
    int xmlRawResourceId = arguments.getInt( CONTENT_XML_RESOURCE_ID_KEY );
    XmlResourceParser xml = getResources().getXml( xmlRawResourceId );
    ReadmeParser parser = new ReadmeParser();
    readme = parser.get( xml );

    setTitle( readme.title );

    // Sections are added in onCreate, so they exist before onCreateView builds the list; the short
    // title is preferred when present.
    for( Readme.Section section : readme.sections ) {
      addSection( section.iconResId, section.shortTitle != null ? section.shortTitle : section.title );
    }
  }

  @Override
  protected void onSectionChange( int previous, int current )
  {
    // The WebView is created only on the first display, when previous is -1, and later changes
    // reuse it.
    if( previous == -1 ) {
      webView = new WebView( getActivity() );
      setSectionContent( webView );
    }

    Readme.Section section = readme.sections.get( current );
    Resources resources = getActivity().getResources();
    // The section title becomes an upper-cased heading, and the content is inserted as raw HTML.
    String html = "<h2>" + section.title.toUpperCase() + "</h2>" + section.content;
    WebViewUtils.WebViewCss css = WebViewUtils.defaultCss( resources );
    // Overrides the default horizontal body padding with the html_body_padding_left integer
    // resource.
    css.bodyXPadding = resources.getInteger( R.integer.html_body_padding_left );

    html = WebViewUtils.getHtml( html, css, resources );
    // With the asset base URL, relative links in the HTML resolve against the app's assets folder.
    webView.loadDataWithBaseURL( "file:///android_asset/", html, "text/html", "UTF-8", null );
    WebViewUtils.setWebViewStyle( webView );
  }
}
