/*
 * Declares the HTTP contract for device administration: four POST endpoints under one base path,
 * each taking and returning JSON, with Swagger annotations for the generated docs and a Spring
 * Security authority check on each one. The implementing controller inherits the routes and
 * request-body bindings, so its methods carry no routing annotations of their own. Every call
 * needs the authority that matches its scope. A caller without it gets an AccessDeniedException,
 * which the exception advice in this package turns into a 403 with a GeneralErrorResponse body.
 */
package com.talnobex.alps.adminapi.rest;

import com.talnobex.alps.adminapi.model.BatchDeviceResponse;
import com.talnobex.alps.adminapi.model.DevicesGetPinRequest;
import com.talnobex.alps.adminapi.model.DevicesGetPinResponse;
import com.talnobex.alps.adminapi.model.DevicesRegisterRequest;
import com.talnobex.alps.adminapi.model.DevicesStatusRequest;
import com.talnobex.alps.adminapi.model.DevicesStatusResponse;
import com.talnobex.alps.adminapi.model.DevicesUpdateRequest;
import com.talnobex.alps.adminapi.model.GeneralErrorResponse;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Authorization;
import io.swagger.annotations.AuthorizationScope;

import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;

/**
 * The class-level mapping is prefixed to every method path, so register resolves to
 * /api/public/v1/devices/register; changing it moves all four endpoints at once.
 */
@Api(value = "devices-management", tags = {"Management of Devices"})
@RequestMapping("/api/public/v1/devices")
public interface AdminControllerInterface {

	// Batch registration: the notes promise a 200 whenever the batch can be processed, with the
	// outcome for each IMEI inside BatchDeviceResponse, so a 200 does not mean every IMEI was
	// registered. The authorizations list only feeds the generated docs; the real gate is the
	// PreAuthorize expression below, so both must name the same scope to stay consistent.
	@ApiOperation(value = "Registers one or more device IMEIs.", notes = "Registers one or more device IMEIs. It is not permitted to register an\n" +
			"IMEI which is already registered within the system. A 200 response is \n" +
			"returned if the request can be processed. The response object must be\n" +
			"examined to identify the results for each individual IMEI. A maximum of 10000. Requires the devices:register scope.",
			authorizations = {@Authorization(value = "OAuth2", scopes = {@AuthorizationScope(scope = "devices:register",
					description = "allows call to devices/register endpoint")}),
					@Authorization("ApiKey")})
	@ApiResponses({@ApiResponse(code = 200, message = "Success", response = BatchDeviceResponse.class),
			@ApiResponse(code = 400, message = "Bad Request. The request could not be processed successfully, and no\n" +
					"devices were registered.", response = GeneralErrorResponse.class),
			@ApiResponse(code = 401, message = "Unauthorized")})
	@PreAuthorize("hasAuthority('devices:register')")
	@PostMapping(value = "/register", produces = {"application/json"}, consumes = {"application/json"})

	ResponseEntity<BatchDeviceResponse> registerDevices(@RequestBody DevicesRegisterRequest body);

	// Status lookup uses POST with a JSON body rather than GET, so the set of devices to query
	// travels in the request body; it is guarded by its own devices:status authority.
	@ApiOperation(value = "Retrieves the current state on one or more devices.", notes = "Retrieves the current state on one or more devices. On success the\n" +
			"response will contain details of all the registered devices. Requires the devices:status scope.",
			authorizations = {@Authorization(value = "OAuth2", scopes = {@AuthorizationScope(scope = "devices:status",
					description = "allows call to devices/status endpoint")}),
					@Authorization("ApiKey")})
	@ApiResponses({@ApiResponse(code = 200, message = "Success", response = DevicesStatusResponse.class),
			@ApiResponse(code = 400, message = "Bad Request. The request could not be processed successfully.",
					response = GeneralErrorResponse.class),
			@ApiResponse(code = 401, message = "Unauthorized")})
	@PreAuthorize("hasAuthority('devices:status')")
	@PostMapping(value = "/status", produces = {"application/json"}, consumes = {"application/json"})
	ResponseEntity<DevicesStatusResponse> getDevicesStatus(@RequestBody DevicesStatusRequest body);

	// Pin retrieval for a single device. The docs declare only 200 and 401, so any error the
	// service raises reaches the client through the exception advice, with whatever status that
	// advice assigns.
	@ApiOperation(value = "Retrieves the pin for a device.", notes = "Retrieves the pin for one device. In order to retrieve a valid pin the appropriate challenge generated on the device must be provided. Requires the devices:getpin scope.",
			authorizations = {@Authorization(value = "OAuth2", scopes = {@AuthorizationScope(scope = "devices:getpin",
					description = "allows call to devices/getpin endpoint")}),
					@Authorization("ApiKey")})
	@ApiResponses({@ApiResponse(code = 200, message = "Success", response = DevicesGetPinResponse.class),
			@ApiResponse(code = 401, message = "Unauthorized")})
	@PreAuthorize("hasAuthority('devices:getpin')")
	@PostMapping(value = "/getPin", produces = {"application/json"}, consumes = {"application/json"})
	ResponseEntity<DevicesGetPinResponse> devicesGetPin(@RequestBody DevicesGetPinRequest body);

	// Batch update follows the register pattern: a 200 carrying a BatchDeviceResponse with results
	// for each device, but guarded by a separate devices:update authority.
	@ApiOperation(value = "Updates one or more devices.", notes = "Updates one or more devices. A 200 response is\n" +
			"returned if the request can be processed. The response object must be\n" +
			"examined to identify the results for each individual IMEI. Requires the devices:update scope.",
			authorizations = {@Authorization(value = "OAuth2", scopes = {@AuthorizationScope(scope = "devices:update",
					description = "allows call to devices/update endpoint")}),
					@Authorization("ApiKey")})
	@ApiResponses({@ApiResponse(code = 200, message = "Success", response = BatchDeviceResponse.class),
			@ApiResponse(code = 400, message = "Bad Request. The request could not be processed successfully.",
					response = GeneralErrorResponse.class),
			@ApiResponse(code = 401, message = "Unauthorized")})
	@PreAuthorize("hasAuthority('devices:update')")
	@PostMapping(value = "/update", produces = {"application/json"}, consumes = {"application/json"})
	ResponseEntity<BatchDeviceResponse> updateDevices(@RequestBody DevicesUpdateRequest body);

}
