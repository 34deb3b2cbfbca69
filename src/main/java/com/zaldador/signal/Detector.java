/*
 * Base for detectors that turn 16-bit samples into a list of boolean sequences; subclasses write
 * trace lines to the report when one is set.
 */
package com.zaldador.signal;

import java.util.List;

public abstract class Detector {

    public enum Kind {
        Type1v2,
        Type1v1,
        Type3v6,
    }

    protected ReportLog report;

    public ReportLog getReport() {
        return report;
    }

    public abstract List<List<Boolean>> detect(short[] samples);

    public void setReport(ReportLog report) {
        this.report = report;
    }

    public abstract String getName();

}
