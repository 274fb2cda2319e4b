package com.BraveMex.NewsAnime.AnimeNews.utils;

import android.content.Context;

import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

public class flo_WebHelper {

    /**
     * Makes the post's rendered HTML into a page that fits the WebView:
     * images and embeds are scaled to its width.
     */
    public static String docToBetterHTML(Document doc, Context context) {
        doc.head().appendElement("meta").attr("name", "viewport").attr("content", "width=device-width, initial-scale=1");
        doc.head().appendElement("style").text("body{margin:0;padding:0 8px;word-wrap:break-word}"
                + "img,video{max-width:100%;height:auto}iframe,embed,object{width:100%}");
        for (Element media : doc.select("img, video, iframe, embed, object")) {
            media.removeAttr("width").removeAttr("height").removeAttr("style");
        }
        return doc.outerHtml();
    }
}
