/*
 * Checks that flo_WebHelper.docToBetterHTML, given a parsed page with a wide image and a
 * fixed-size iframe and null as its second argument, returns HTML that fits the WebView width. The
 * result is parsed again with Jsoup to check the viewport meta tag, the scaling CSS rule, the
 * removed fixed widths and the kept text.
 */
package com.BraveMex.NewsAnime.AnimeNews.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.Test;

public class flo_WebHelperTest {

    @Test
    public void imagesAndEmbedsAreScaledToTheWebViewsWidth() {
        String html = flo_WebHelper.docToBetterHTML(Jsoup.parse("<p>Text</p><img src=\"a.png\" width=\"1200\" height=\"675\">"
                + "<iframe src=\"v\" width=\"640\" height=\"360\" style=\"width:640px\"></iframe>"), null);

        Document page = Jsoup.parse(html);
        assertEquals("width=device-width, initial-scale=1", page.select("meta[name=viewport]").attr("content"));
        assertTrue(page.select("style").html().contains("img,video{max-width:100%;height:auto}"));
        // Jsoup's attr returns "" for a missing attribute, so the joined string is empty only when
        // all three sizes were stripped.
        assertEquals("", page.select("img").attr("width") + page.select("iframe").attr("width") + page.select("iframe").attr("style"));
        assertEquals("Text", page.select("p").text());
    }
}
