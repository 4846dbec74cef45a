/*
 * Part of the stand-in for Pot's backend (see PotServer): the electronic policy of each pot, a PDF
 * served under /files/policy-<policyNo>.pdf, which the app's pages open through openPdfFileReq.
 */
package com.lorvirel.pot.server;

import java.nio.charset.StandardCharsets;

import org.json.JSONArray;
import org.json.JSONObject;

class WebApi {

    WebApi(State s) {
        JSONArray pots = s.data.optJSONArray("pots");
        for (int i = 0; i < pots.length(); i++) {
            JSONObject pot = pots.optJSONObject(i);
            String no = pot.optString("policyNo");
            s.files.put("policy-" + no + ".pdf", new State.Stored("application/pdf", pdf("Policy " + no)));
        }
    }

    /** A one-page PDF showing text. */
    static byte[] pdf(String text) {
        String stream = "BT /F1 18 Tf 50 750 Td (" + text.replaceAll("[^\\x20-\\x7e]", "?").replaceAll("([()\\\\])", "\\\\$1") + ") Tj ET";
        String[] objs = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
            "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder b = new StringBuilder("%PDF-1.4\n");
        int[] at = new int[objs.length];
        for (int i = 0; i < objs.length; i++) {
            at[i] = b.length();
            b.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
        }
        int xref = b.length();
        b.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
        for (int o : at) b.append(String.format("%010d 00000 n \n", o));
        b.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return b.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
