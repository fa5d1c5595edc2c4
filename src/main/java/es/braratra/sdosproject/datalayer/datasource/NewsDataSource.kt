/*
 * Reads a news feed from a URL held in string resources and parses it with ROME. Each entry is
 * mapped to a PieceOfNewBo, which takes the first absolute image source found in the entry's HTML
 * content. Any exception during fetching, parsing or mapping becomes the same ServerError failure.
 */
package es.braratra.sdosproject.datalayer.datasource

import com.google.code.rome.android.repackaged.com.sun.syndication.feed.synd.SyndContentImpl
import com.google.code.rome.android.repackaged.com.sun.syndication.feed.synd.SyndEntry
import com.google.code.rome.android.repackaged.com.sun.syndication.io.SyndFeedInput
import com.google.code.rome.android.repackaged.com.sun.syndication.io.XmlReader

import es.braratra.framework.core.CoreApplication
import es.braratra.sdosproject.R
import es.braratra.sdosproject.datalayer.error.ApiError
import es.braratra.sdosproject.domainlayer.core.Response
import es.braratra.sdosproject.domainlayer.model.PieceOfNewBo

import java.net.URL

import org.jsoup.Jsoup
import org.koin.standalone.KoinComponent

class NewsDataSource : KoinComponent {

    fun getNews(): Response<ApiError, List<PieceOfNewBo>> {
        return try {
            // The URL is opened and read on the calling thread, so the call blocks until the whole
            // feed has been read.
            val feed = SyndFeedInput().build(XmlReader(URL(CoreApplication.instance.getString(R.string.news_feed_url))))
            // A null entry list gives an empty list, but if any single entry fails to map, the
            // whole result fails.
            Response.Success(feed.entries?.map {
                entry -> (entry as SyndEntry).toPieceOfNew() } ?: listOf() )
        } catch (e: Exception) {
            Response.Failure(ApiError.ServerError("014", "No se han podido obtener las noticias"))
        }
    }

}

private fun SyndEntry.toPieceOfNew(): PieceOfNewBo {
    val url = this.link
    val title = this.title
    // Only the first content block is read; an entry with no contents throws here and ends in the
    // failure branch of getNews.
    val description = (this.contents[0] as SyndContentImpl).value
    val image = description.getImageFromContent()
    val lastUpdate = this.updatedDate

    return PieceOfNewBo(title, url, description, image, lastUpdate)
}

// First absolute "src" found in the HTML content, or an empty string
private fun String.getImageFromContent(): String {
    val srcList = Jsoup.parse(this).select("[src]")
    return srcList.map { it.attr("abs:src") }.firstOrNull() ?: ""
}
