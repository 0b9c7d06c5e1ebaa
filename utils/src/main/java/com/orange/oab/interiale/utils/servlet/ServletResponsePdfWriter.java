/*
 * Sends an in-memory PDF as a download attachment, setting the filename header and content type
 * before copying the bytes to the response.
 */
package com.orange.oab.interiale.utils.servlet;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

import org.apache.cxf.helpers.IOUtils;
import org.osgi.service.component.annotations.Component;

@Component(immediate = true, service = ServletResponsePdfWriter.class)
public class ServletResponsePdfWriter {

    public void write(HttpServletResponse response, byte[] document, String documentName) throws IOException {
        InputStream input = new ByteArrayInputStream(document);

        write(response, input, documentName);
    }

    private void write(HttpServletResponse response, InputStream inputStream, String documentName)
            throws IOException {
        response.setHeader("Content-Disposition", "attachment;filename=" + documentName);
        response.setContentType("application/pdf");
        // Flushing commits the headers, so they are already sent when the body copy starts;
        // headers set after this point would not take effect.
        response.flushBuffer();

        OutputStream outputStream;

        outputStream = response.getOutputStream();

        IOUtils.copy(inputStream, outputStream);
        inputStream.close();
        outputStream.flush();
        // The response stream is closed here, so nothing more can be written to the response after
        // this call.
        outputStream.close();
    }
}
