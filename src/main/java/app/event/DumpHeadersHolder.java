/*
 * Carries one headers-dump content object in a final field set at construction.
 */
package app.event;

import com.prinorix.network.content.DumpHeadersContent;

public class DumpHeadersHolder {
    public final DumpHeadersContent headersContent;

    public DumpHeadersHolder(DumpHeadersContent headersContent) {
        this.headersContent = headersContent;
    }
}
