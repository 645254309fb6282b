// Stand-in for the MuPDF viewer activity (comseehealth.health.artifex.mupdf.MuPDFActivity): renders
// no PDF; it shows the path of the document it was opened with (ACTION_VIEW with a file Uri).
package comseehealth.health.artifex.mupdf;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class MuPDFActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText(String.valueOf(getIntent().getData()));
        setContentView(view);
    }
}
