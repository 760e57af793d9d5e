package app.deeplink;

import android.text.TextUtils;
import android.util.Pair;

import app.playback.ConfigLoader;
import app.config.ContentSection;
import app.config.Section;

import java8.util.function.Consumer;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;

public final class SectionItemConsumer implements Consumer {
    public final String section;
    public final String type;
    public final int sectionIndex;
    public final int itemIndex;

    @Override
    public final void accept(Object listener) {
        String str = section;
        String str2 = type;
        int i = sectionIndex;
        int i2 = itemIndex;
        int i3 = Router.FLAGS;
        ActivityRoutes listener2 = (ActivityRoutes) listener;
        List<Section> sectionItems = ConfigLoader.getSections();
        if (TextUtils.isDigitsOnly(str)) {
            int parsedIndex;
            try {
                parsedIndex = Integer.parseInt(str);
            } catch (NumberFormatException e) {
                return;
            }
            if (parsedIndex >= sectionItems.size()) {
                return;
            }
            if (TextUtils.isEmpty(str2)) {
                RowTracker.getInstance().setRowIndex(i2);
                RowTracker.getInstance().setRowItemIndex(i);
                RowTracker.getInstance().setCurrentSectionName(sectionItems.get(Integer.parseInt(str)).getSection());
                listener2.openIndex(Integer.parseInt(str));
            } else {
                int rowIndex = ConfigLoader.indexOfItem(sectionItems.get(Integer.parseInt(str)), str2);
                RowTracker.getInstance().setRowIndex(rowIndex);
                RowTracker.getInstance().setRowItemIndex(i);
                RowTracker.getInstance().setCurrentSectionName(sectionItems.get(Integer.parseInt(str)).getSection());
                listener2.openIndex(Integer.parseInt(str));
            }
        } else {
            if ("searchsocial".equals(str)) {
                listener2.openDefault();
            } else if (!TextUtils.isEmpty(str2)) {
                Object foundSection = ConfigLoader.findSection(str).orElse(null);
                if (foundSection != null) {
                    int rowIndex = ConfigLoader.indexOfItem((Section) foundSection, str2);
                    RowTracker.getInstance().setRowIndex(rowIndex);
                    RowTracker.getInstance().setRowItemIndex(i);
                    RowTracker.getInstance().setCurrentSectionName(str);
                    RowTracker.getInstance().setRowTypeLink(true);
                    listener2.openStringDirect(str);
                }
            } else {
                boolean sectionFound = false;
                if (!TextUtils.isEmpty(str)) {
                    List<Section> sectionItems2 = ConfigLoader.getSections();
                    for (int si = 0; si < sectionItems2.size(); si += 1) {
                        if (sectionItems2.get(si).getSection().equalsIgnoreCase(str)) {
                            sectionFound = true;
                            break;
                        }
                    }
                }

                if (sectionFound) {
                    RowTracker.getInstance().setRowIndex(i2);
                    RowTracker.getInstance().setRowItemIndex(i);
                    RowTracker.getInstance().setCurrentSectionName(str);
                    listener2.openStringDirect(str);
                } else {
                    Pair<Integer, Integer> coordinates = null;
                    if (!TextUtils.isEmpty(str)) {
                        List<Section> sectionItems3 = ConfigLoader.getSections();
                        loop2:
                        for (int si = 0; si < sectionItems3.size(); si += 1) {
                            List<ContentSection> items = sectionItems3.get(si).getItems();
                            for (int ii = 0; ii < items.size(); ii += 1) {
                                try {
                                    String urlDecoded = URLDecoder.decode(items.get(ii).getType(), "UTF-8");
                                    if (str.equalsIgnoreCase(urlDecoded)) {
                                        coordinates = new Pair<>(si, ii);
                                        break loop2;
                                    }
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }

                    if (coordinates != null) {
                        RowTracker.getInstance().setRowIndex(coordinates.second);
                        RowTracker.getInstance().setRowItemIndex(Math.max(i2, 0));
                        RowTracker.getInstance().setCurrentSectionName(sectionItems.get(coordinates.first).getSection());
                        RowTracker.getInstance().setRowTypeLink(true);
                        listener2.openIndex(coordinates.first);
                    }
                }
            }
        }
    }

    public SectionItemConsumer(String section, String type, int sectionIndex, int itemIndex) {
        this.section = section;
        this.type = type;
        this.sectionIndex = sectionIndex;
        this.itemIndex = itemIndex;
    }
}
