// Stand-in for the Facebook SDK's GraphResponse: handed to the callback alongside the JSON object.
package com.facebook;

public class GraphResponse {
}
