/*
 * Shows a detail page as a single header row, combined by AbsHeaderAdapter with the rows of
 * another adapter passed to the constructor. The header is a WebView loaded from a fixed HTML
 * literal through Apps.loadWebPageFromData. Its content therefore depends on neither position nor
 * any item data. The header's layout id serves as its view type, which the create step inflates.
 */
package com.telvivo.mzgs.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.telvivo.mzgs.R;
import com.telvivo.mzgs.util.Apps;
import com.github.evderel.baserecyclerview.widget.BaseAdapter;
import com.github.evderel.baserecyclerview.widget.BaseViewHolder;

/**
 * @des ${资讯详情}
 */
public class NewsDetailAdapter extends AbsHeaderAdapter {
    /**
     * adapter supplies the rows shown alongside the header, and ctxt is handed to the base class,
     * which provides the layout inflater used below.
     */
    public NewsDetailAdapter(Context ctxt, BaseAdapter adapter) {
        super(ctxt, adapter);
    }

    @Override
    public BaseViewHolder onCreateHeaderViewHolder(ViewGroup parent, int viewType) {
        // viewType is the layout id returned by getHeaderViewType. It is inflated against parent
        // without being attached.
        return new BaseViewHolder(getLayoutInflater().inflate(viewType, parent, false)) {};
    }

    @Override
    public void onBindHeaderViewHolder(BaseViewHolder vh, int position) {
        // The header layout must contain a view with id web. The same HTML is reloaded each time
        // the header is bound, for example when a recycled holder is bound again.
        WebView webView = vh.getView(R.id.web);
        Apps.loadWebPageFromData(webView, "<p><b>Android</b>（读音：英：['ændrɔɪd]，美：[ˈænˌdrɔɪd]），中文名称为<b>安卓</b>或<b>安致</b>，是一个基于<a href=\"https://zh.wikipedia.org/wiki/Linux%E6%A0%B8%E5%BF%83\">Linux内核</a>的<a href=\"https://zh.wikipedia.org/wiki/%E9%96%8B%E6%94%BE%E5%8E%9F%E5%A7%8B%E7%A2%BC\">开放源代码</a><a href=\"https://zh.wikipedia.org/wiki/%E8%A1%8C%E5%8B%95%E4%BD%9C%E6%A5%AD%E7%B3%BB%E7%B5%B1\">移动操作系统</a>，由<a href=\"https://zh.wikipedia.org/wiki/Google\">Google</a>成立的<a href=\"https://zh.wikipedia.org/wiki/%E9%96%8B%E6%94%BE%E6%89%8B%E6%A9%9F%E8%81%AF%E7%9B%9F\">Open Handset Alliance</a>（OHA，开放手持设备联盟）持续领导与开发，主要设计用于触屏移动设备如<a href=\"https://zh.wikipedia.org/wiki/%E6%99%BA%E6%85%A7%E5%9E%8B%E6%89%8B%E6%A9%9F\">智能手机</a>和<a href=\"https://zh.wikipedia.org/wiki/%E5%B9%B3%E6%9D%BF%E9%9B%BB%E8%85%A6\">平板电脑</a>与其他便携式设备。</p><p style=\"text-align: center; \"><img src=\"https://img.example/screenshots/screenshot_4.png\" style=\"max-width: 100%;\"></p><p>Android最初由<a href=\"https://zh.wikipedia.org/wiki/%E5%AE%89%E8%BF%AA%C2%B7%E9%B2%81%E5%AE%BE\">安迪·鲁宾</a>（Andy Rubin）等人开发制作<sup><a href=\"https://zh.wikipedia.org/wiki/Android#cite_note-6\">[6]</a></sup>，最初开发这个系统的目的是创建一个数码相机的先进操作系统；但是后来发现市场需求不够大，加上智能手机市场快速成长，于是Android被改造为一款面向智能手机的操作系统。于2005年7月11日被<a href=\"https://zh.wikipedia.org/wiki/%E7%BE%8E%E5%9C%8B\">美国</a>科技企业Google收购<sup><a href=\"https://zh.wikipedia.org/wiki/Android#cite_note-gba-7\">[7]</a></sup>&nbsp;<sup><a href=\"https://zh.wikipedia.org/wiki/Android#cite_note-hh-8\">[8]</a></sup>。2007年11月，Google与84家硬件制造商、软件开发商及电信营运商成立<a href=\"https://zh.wikipedia.org/wiki/%E9%96%8B%E6%94%BE%E6%89%8B%E6%A9%9F%E8%81%AF%E7%9B%9F\">开放手持设备联盟</a>来共同研发改良Android，随后，Google以<a href=\"https://zh.wikipedia.org/wiki/Apache%E8%A8%B1%E5%8F%AF%E8%AD%89\">Apache免费开放源代码许可证</a>的授权方式，发布了Android的源代码<sup><a href=\"https://zh.wikipedia.org/wiki/Android#cite_note-AndroidOverview-9\">[9]</a></sup>，开放源代码加速了Android普及，让生产商推出搭载Android的智能手机<sup><a href=\"https://zh.wikipedia.org/wiki/Android#cite_note-OHAhome-10\">[10]</a></sup><sup><a href=\"https://zh.wikipedia.org/wiki/Android#cite_note-11\">[11]</a></sup><sup><a href=\"https://zh.wikipedia.org/wiki/Android#cite_note-AndroidAnnouncement-12\">[12]</a></sup><sup><a href=\"https://zh.wikipedia.org/wiki/Android#cite_note-13\">[13]</a></sup>，Android后来更逐渐拓展到平板电脑及其他领域上<sup><a href=\"https://zh.wikipedia.org/wiki/Android#cite_note-14\">[14]</a></sup>。</p><p><br></p>");
    }

    @Override
    public int getHeaderCount() {
        // One header row is reported to the base adapter, so getHeaderViewType only needs a single
        // answer.
        return 1;
    }

    @Override
    public int getHeaderViewType(int position) {
        // The layout resource itself is the header view type that onCreateHeaderViewHolder
        // inflates.
        return R.layout.header_web_detail;
    }
}
