package de.lornerio.ecount.common.as4;

import com.fasterxml.jackson.core.io.JsonStringEncoder;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import de.lornerio.ecount.common.as4.data.BufferedWriterData;
import de.lornerio.ecount.common.as4.db.As4UserMessageType;
import de.lornerio.ecount.common.as4.json.EBMSError;
import de.lornerio.ecount.common.as4.json.RetryResponse;
import de.lornerio.ecount.common.as4.json.UserMessageResponse;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Optional;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Abstract class for all AS4 transmitter implementation.
 * Provides core function which are used by the different implementations.
 *
 */
public abstract class AbstractAS4Transmitter implements IAS4Transmitter {

	private static final Logger LOGGER = LoggerFactory.getLogger(AbstractAS4Transmitter.class);

	/**
	 * Generate the data/file into an AS4 json string.
	 *
	 * @param data the data
	 * @return the buffered writer data which holds the string as buffer
	 * @throws IOException if an I/O error occurs
	 */
	protected BufferedWriterData generateData(final AS4Data data) throws IOException {
		final var out = new BufferedWriterData();

		// direct, no AS4 json
		if (data.isConvertToInternAS4JSON() == false) {
			// Raw mode writes the file bytes, decoded as UTF-8, unchanged. The writer is only
			// flushed here, not closed, so the caller still holds an open writer.
			out.append(new String(data.getFileData(), StandardCharsets.UTF_8));
			out.flush();
			return out;
		}

		// Each header field ends with a comma because the Attachments array always follows,
		// whether or not Service is written.
		out.append("{");
		out.append("\"RequestId\": \"" + jsonEscape(data.getRequestId()) + "\",");
		out.append("\"Receiver\": \"" + data.getReceiverId() + "\",");
		out.append("\"ReceiverType\": \"" + getMpIdType(data.getReceiverId()) + "\",");
		out.append("\"Sender\": \"" + data.getSenderId() + "\",");
		out.append("\"SenderType\": \"" + getMpIdType(data.getSenderId()) + "\",");

		final Optional<As4UserMessageType> service = data.getUserMsgType();
		if (service.isPresent()) {
			out.append("\"Service\": \"" + service.get().service + "\",");
		}

		out.append("\"Attachments\": [");
		out.append("{");
		out.append("\"Identifier\": \"" + jsonEscape(data.getIdentifier()) + "\",");

		// Content is the Base64 of the raw file bytes, for example the 3 bytes "abc" become
		// "YWJj".
		final String x = Base64.getEncoder().encodeToString(data.getFileData());
		out.append("\"Content\": \"" + x + "\"");

		// optional parameters DocumentType, DocumentDate and DocumentNo
		if (data.hasDocumentType()) {
			out.append(",\"DocumentType\": \"" + jsonEscape(data.getDocumentType()) + "\"");
		}

		if (data.hasDocumentDate()) {
			out.append(",\"DocumentDate\": \"" + (data.getDocumentDate()) + "\"");
		}

		if (data.hasDocumentNo()) {
			out.append(",\"DocumentNo\": \"" + jsonEscape(data.getDocumentNo()) + "\"");
		}

		out.append("}");
		out.append("]");
		out.append("}");
		// Closing flushes the buffer into the temp file, which toString reads. In this mode the
		// returned writer is closed, unlike the raw mode above.
		out.close();

		if (LOGGER.isDebugEnabled()) {
			String content = out.toString();
			LOGGER.debug(content);
		}

		return out;
	}

	/**
	 * Gets the identifier type of the message partner.
	 *
	 * @param mpId the message partner id
	 * @return the identifier type (GLN, DVGW or BDEW)
	 */
	public static String getMpIdType(String mpId) {
		// Only the prefix counts, with "4" checked first: "4012345678901" gives GLN,
		// "9812345678901" gives DVGW, and any other value, including "99...", gives BDEW. A null
		// id throws NullPointerException.
		if (mpId.startsWith("4")) {
			return "GLN";
		} else if (mpId.startsWith("98")) {
			return "DVGW";
		}
		// default is BDEW
		return "BDEW";
	}

	private static String jsonEscape(final Object value) {
		return new String(JsonStringEncoder.getInstance().quoteAsString(String.valueOf(value)));
	}

	/**
	 * Parses the AS4 response with its JSON formatted data into an {@link AS4Result}.
	 *
	 * @param response the response
	 * @return the AS4 result
	 * @throws IOException if an I/O error occurs
	 */
	protected AS4Result parseResponse(final Response response) throws IOException {
		// A non-2xx status throws before the body is read, so no AS4Result is built.
		if (response.isSuccessful() == false)
			throw new IOException("Error-Code: "+response.code()+": "+response.message());

		final var result = new AS4Result(response.code(), response.message());

		final ResponseBody body = response.body();
		if (body == null)
			return result;

		// An OkHttp body can be read only once, so the body is kept as a string and parsed from
		// that.
		final String responseString = body.string();

		final ObjectMapper mapper = JsonMapper.builder().addModule(new JavaTimeModule()).build();
		UserMessageResponse x = mapper.readValue(responseString, UserMessageResponse.class);

		result.setRequestId(x.getRequestId());
		result.setSuccess(x.getSuccess());
		result.setErrorDescription(x.getErrorDescription());
		result.setReceivedMessage(x.getReceivedMessage());
		result.addTimestamp(x.getTimestamp());

		// A null retries list adds no errors. Each retry adds its own errors first, then the
		// received errors.
		final List<RetryResponse> retries = x.getRetries();
		if (retries != null) {
			for(final RetryResponse r : retries) {
				extractErrors(r.getEbMSError(), result);
				extractErrors(r.getEbMSErrorReceived(), result);
			}
		}

		return result;
	}


	/**
	 * Extract all AS4 errors from the list and add they to the AS4 result.
	 *
	 * @param errors the errors
	 * @param result the AS4 result
	 */
	private void extractErrors(final List<EBMSError> errors, final AS4Result result) {
		// Null enum values leave category, origin or severity unset. The other fields are copied
		// as they are, including nulls.
		if (errors == null || errors.isEmpty())
			return;

		for(final EBMSError r : errors) {
			final AS4ResultError e = new AS4ResultError();
			EBMSError.CategoryEnum category = r.getCategory();
			if (category != null)
				e.setCategory(category.getValue());

			e.setCode(r.getCode());
			e.setDescription(r.getDescription());
			e.setDetail(r.getDetail());

			EBMSError.OriginEnum origin = r.getOrigin();
			if (origin != null)
				e.setOrigin(origin.getValue());

			e.setRefToMessageInError(r.getRefToMessageInError());

			EBMSError.SeverityEnum severity = r.getSeverity();
			if (severity != null)
				e.setSeverity(severity.getValue());

			e.setShortDescription(r.getShortDescription());

			result.addError(e);
		}
	}
}
