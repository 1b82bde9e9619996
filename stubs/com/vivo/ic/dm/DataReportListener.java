// Stand-in for the vivo download library's report hook (com.vivo.ic.dm): the type a DownloadConfig takes.
package com.vivo.ic.dm;

public interface DataReportListener {
}
