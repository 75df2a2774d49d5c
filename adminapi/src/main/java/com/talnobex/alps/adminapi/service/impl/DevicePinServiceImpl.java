/*
 * Gets a PIN for one device from the policy service and returns a response that carries the
 * request IMEI with either a pin or an error. An invalid IMEI or a null challenge is reported as
 * an error without calling the service. Any exception from the call is logged and turned into a
 * generic internal-error entry instead of being thrown.
 */
package com.talnobex.alps.adminapi.service.impl;

import com.talnobex.alps.adminapi.client.PolicyServiceClient;
import com.talnobex.alps.adminapi.model.DevicesGetPinRequest;
import com.talnobex.alps.adminapi.model.DevicesGetPinResponse;
import com.talnobex.alps.adminapi.model.GeneralErrorResponse;
import com.talnobex.alps.adminapi.model.enums.ErrorCode;
import com.talnobex.alps.adminapi.model.policy.GeneratePinRequest;
import com.talnobex.alps.adminapi.model.policy.GeneratePinResponse;
import com.talnobex.alps.adminapi.model.policy.SuccessFailureResponse;
import com.talnobex.alps.adminapi.service.DevicePinService;
import com.talnobex.alps.adminapi.utils.SecurityContextUtils;
import com.talnobex.alps.adminapi.utils.ValidationUtils;
import com.talnobex.alps.datastore.model.Path;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class DevicePinServiceImpl implements DevicePinService {

	private static final Logger log = LoggerFactory.getLogger(DevicePinServiceImpl.class);

	private final PolicyServiceClient policyServiceClient;
	/**
	 * Admin id from the jws.admin property; it is combined with the caller's client id to name the
	 * initiator.
	 */
	private final String adminId;

	@Autowired
	public DevicePinServiceImpl(PolicyServiceClient policyServiceClient,
								@Value("${jws.admin}") String adminId) {
		this.policyServiceClient = policyServiceClient;
		this.adminId = adminId;
	}

	@Override
	public DevicesGetPinResponse getDevicePin(DevicesGetPinRequest request) {
		// The builder starts with the IMEI, so error responses echo it back too.
		DevicesGetPinResponse.DevicesGetPinResponseBuilder response = DevicesGetPinResponse.builder()
				.imei(request.getImei());
		if (!ValidationUtils.isImeiValid(request.getImei())) {
			String message = String.format("Invalid IMEI %s provided.", request.getImei());
			response.error(GeneralErrorResponse.builder()
					.code(ErrorCode.IMEI_INVALID.name())
					.error(message)
					.build());
		} else if (request.getChallenge() == null) {
			// Only null is rejected, so an empty challenge string is still sent on; the message
			// here always reads "Invalid challenge null provided."
			String message = String.format("Invalid challenge %s provided.", request.getChallenge());
			response.error(GeneralErrorResponse.builder()
					.code(ErrorCode.BAD_REQUEST.name())
					.error(message)
					.build());
		} else {
			try {
				// The initiator is built inside the try, so a failure while reading the client id
				// is also caught and reported as an internal error.
				String initiator = new Path(adminId, SecurityContextUtils.getClientId()).toString();
				SuccessFailureResponse<GeneratePinResponse, String> pinInfo = policyServiceClient.getPinInfo(GeneratePinRequest.builder()
						.imei(request.getImei())
						.challenge(request.getChallenge())
						.initiator(initiator)
						.build());
				if (pinInfo.getSuccess() != null) {
					response.pin(pinInfo.getSuccess().getPin());
				} else {
					// Any reply without a success part is reported with the failure text as the
					// message, which is null if the failure part is absent too.
					response.error(GeneralErrorResponse.builder()
							.code(ErrorCode.INTERNAL_ERROR.name())
							.error(pinInfo.getFailure())
							.build());
				}
			} catch (Exception ex) {
				// Every exception is caught, including runtime ones from the client, so the caller
				// gets an error entry and the details go only to the log.
				String message = "Error during pin generation.";
				log.error(message, ex);
				response.error(GeneralErrorResponse.builder()
						.code(ErrorCode.INTERNAL_ERROR.name())
						.error(message)
						.build());
			}
		}
		return response.build();
	}
}
