/*
 * Shows one information page: the title and body string resources named in the arguments are
 * joined into HTML, wrapped with the default CSS and loaded into the layout's WebView.
 */
package com.valdaren.android.cards.common.app;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.valdaren.android.cards.common.R;
import com.valdaren.android.cards.common.util.WebViewUtils;

public class SectionInfoFragment extends Fragment
{
  private WebView content;

  @Override
  public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
  {
    Context context = getActivity();
    Resources resources = context.getResources();
    View view = View.inflate( context, R.layout.section_info, null );
    content = ( WebView )view.findViewById( R.id.content );

    Bundle arguments = getArguments();
    // Arguments must be set and both ids must name string resources, or getString throws.
    int title = arguments.getInt( "titleResId" );
    int body = arguments.getInt( "contentResId" );
    // The body string is inserted as raw HTML under an h2 heading.
    String html = "<h2>" + resources.getString( title ) + "</h2>" + resources.getString( body );

    html = WebViewUtils.getHtml( html, WebViewUtils.defaultCss( resources ), resources );
    content.loadDataWithBaseURL( "file:///android_asset/", html, "text/html", "UTF-8", null );
    WebViewUtils.setWebViewStyle( content );
    return view;
  }
}
