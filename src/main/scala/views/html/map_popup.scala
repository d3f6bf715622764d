/*
 * Produces a Play HTML template whose text is an Underscore-style client template, which the
 * browser fills with one map marker's GeoJSON-like model to build that marker's info popup. The
 * Scala side adds nothing to the text: apply wraps a single raw string in the HTML format, and
 * render and f are other entry points that forward to apply with an explicit language. All
 * lookups, conditions and formatting happen later in JavaScript, when the string is compiled with
 * model, app, moment and Underscore in scope.
 */
package views.html

/**
 * Implements the one-argument template interface with the language as its only parameter, so
 * generic Play view code can call this object like any other template.
 */
object map_popup extends play.templates.BaseScalaTemplate[play.api.templates.HtmlFormat.Appendable,play.templates.Format[play.api.templates.HtmlFormat.Appendable]](play.api.templates.HtmlFormat) with play.api.templates.Template1[play.api.i18n.Lang,play.api.templates.HtmlFormat.Appendable] {

  /**
   * Each optional row in the popup (data source, data owner, time period, online status, data
   * type) is emitted only when its property is truthy in the browser, so a missing field or an
   * empty string hides the whole row rather than showing a blank label. Status and data type get
   * their first letter uppercased, so "online" shows as "Online". Dates go through moment as
   * MM/D/YYYY, which pads the month but not the day.
   */
  def apply()(implicit lang: play.api.i18n.Lang):play.api.templates.HtmlFormat.Appendable = {
    // format.raw passes the text through unescaped, which keeps the <% %> tags intact for the
    // client. Inside them, <%- HTML-escapes its value while <%= inserts it as is, so popupContent
    // and the parameters title from app.config reach the page as markup. The View Data link runs
    // model.name through encodeURIComponent, so a name with spaces or slashes stays one segment of
    // the #detail/location route.
    _display_ {

// Position uses GeoJSON order [longitude, latitude]: coordinates [-122.4194, 37.7749] read as
// 37.775° N, 122.419° W, and zero counts as N or E. When coordinates[0] is not a number, as for a
// polygon whose first element is a ring array, the whole geometry is printed as JSON with a line
// break after each `",` and `],`. A parameter is kept only when attributes.exploreView is set and
// is not "ignore". More than three kept parameters switch to the scrollable list class, none kept
// shows "None", and a missing parameters property shows "Fetching...".
Seq(format.raw("""
<% var source = model.properties.type.id; %>
<% var sourceColor = sourceColor || "#6D7B8D"; %>
<div id="station-<%- model.name %>" class="info-window container">
	<div class="info-window-title row-fluid" style="background:<%- sourceColor %>">
		<div class="info-window-title-text"><center><%= model.properties.popupContent %></center></div>
	</div>
	<div class="info-window-body row-fluid">
		<div id="main-label-holder">
			<% if (source) { %>
				<div class="row-fluid">
					<div class="span6 info-window-line-1">
						<div class="info-window-label main-label pull-right">DATA SOURCE</div>
					</div>
					<div class="span6 info-window-line-1">
						<div class="info-window-value source-value"><%- source %> <div class="capitalize">Monitoring Site</div></div>
					</div>
				</div>
			<% } %>
      <% if (model.properties.type.data_owner) { %>
      <div class="row-fluid">
        <div class="span6 info-window-line-2">
          <div class="info-window-label main-label pull-right">DATA OWNER</div>
        </div>
        <div class="span6 info-window-long-value"><%- model.properties.type.data_owner %></div>
      </div>
      <% } %>

      <% if (model.properties.min_start_time && model.properties.max_end_time ){ %>
				<div class="row-fluid">
					<div class="span6 info-window-line-2">
						<div class="info-window-label main-label pull-right">TIME PERIOD</div>
					</div>
					<div class="span6 info-window-line-2">
						<div class="info-window-value pop-up-time-period">
							<%= moment(model.properties.min_start_time).format('MM/D/YYYY') %> - <%= moment(model.properties.max_end_time).format('MM/D/YYYY') %>
							<!--<%= moment(model.properties.min_start_time).format('MMM YYYY') %> - <%= moment(model.properties.max_end_time).format('MMM YYYY') %>-->
						</div>
					</div>
				</div>
			<% } %>
			<div class="row-fluid">
					<!-- Use lat/lon of marker if available; otherwise use geoJSON -->
				<% if (isNaN(model.geometry.coordinates[0])) { %>
					<div class="span6 info-window-line-2">
						<div class="info-window-label main-label pull-right">GEOJSON</div>
					</div>
					<div class="span6 info-window-line-2">
						<div class="info-window-value">
								<%= console.log(model) %>
								<%- JSON.stringify(model.geometry)
											.replace(new RegExp('",', 'g'), '",\n')
											.replace(new RegExp('],', 'g'), '],\n')%>
						</div>
					</div>
				<% } else { %>
					<div class="span6 info-window-line-2">
						<div class="info-window-label main-label pull-right">LAT, LONG</div>
					</div>
					<div class="span6 info-window-line-2">
						<div class="info-window-value">
							<%= (Math.abs(model.geometry.coordinates[1])).toFixed(3) %>
							<% if (model.geometry.coordinates[1] >= 0) { %>
								&deg; N
							<% } else { %>
								&deg; S
							<% } %>
							,
							<%= (Math.abs(model.geometry.coordinates[0])).toFixed(3) %>
							<% if (model.geometry.coordinates[0] >= 0) { %>
								&deg; E
							<% } else { %>
								&deg; W
							<% } %>
						</div>
					</div>
				<% } %>
			</div>

			<% if (model.properties.online_status) { 
				var online_status = model.properties.online_status.charAt(0).toUpperCase() + model.properties.online_status.slice(1);
			%>
				<div class="row-fluid">
					<div class="span6 info-window-line-2">
						<div class="info-window-label main-label pull-right">ONLINE STATUS</div>
					</div>
					<div class="span6 info-window-line-2">
						<div class="info-window-value pop-up-time-period">
							<%- online_status %>
						</div>
					</div>
				</div>
			<% } %>

			<% if (model.properties.data_type) {
				var data_type = model.properties.data_type.charAt(0).toUpperCase() + model.properties.data_type.slice(1);
			%>
				<div class="row-fluid">
					<div class="span6 info-window-line-2">
						<div class="info-window-label main-label pull-right">DATA TYPE</div>
					</div>
					<div class="span6 info-window-line-2">
						<div class="info-window-value pop-up-time-period">
							<%- data_type %>
						</div>
					</div>
				</div>
			<% } %>
		</div>
		
		<div class="row-fluid">
			<div class="span12" style="border-bottom: 1px solid grey; min-height: 0;"></div>
		</div>
		<div id="param-holder">	
			<% if (model.properties.parameters) { %>
                <!-- filter out parameters that have the attribute of exploreView: ignore -->
                <%  var parameters = model.properties.parameters.filter(function(param) { %>
                         <% return (param.attributes && param.attributes.exploreView && param.attributes.exploreView != "ignore") %>
                <%    }) %>

                <div class="row-fluid">
                    <div class="span12">
                        <div class="info-window-label param-label">
                        <!-- Parameters -->
                            <div class="paramWord"><%= app.config.parameters.title %></div>
                        <!-- (Count) -->
                        <% if (parameters.length > 0) { %>
                            (<%= parameters.length %>)
                        <% } %>
                        </div>
                        <!-- Object.keys(app.config.parameters.items).length -->
                    </div>
                </div>

	            <% if (parameters.length > 0) { %>
	                <div class="row-fluid">
	                    <div class="<%= (parameters.length > 3) ? 'parametersScrollableList' : 'pop-up-parameters' %>">
						<!-- In order to make the scrollbar tweak local only to the section that needs it. -->
						<style>
							::-webkit-scrollbar {
								-webkit-appearance: none;
								width: 7px;
							}

							::-webkit-scrollbar-thumb {
								border-radius: 4px;
								background-color: rgba(0,0,0,.5);
								-webkit-box-shadow: 0 0 1px rgba(255,255,255,.5);
							}
						</style>
	              <% _.each(parameters, function(param) { %>
                    <div class="info-window-paramValue">
								        <%- param.attributes.title %>
												<% if (param.attributes.unit) { %> <small>(<%- param.attributes.unit %>)</small><% } %>
                    </div>
                <% }); %>
	                    </div>
	                </div>
	            <% } else { %>
	                <div class="row-fluid">
	                    <div class="pop-up-parameters">
	                        <div class="info-window-paramValue">None</div>
							<br>
	                    </div>
	                </div>
	            <% } %>

	        <% } else { %>
	        <div class="row-fluid">
	            <div class="span6">
	                <div class="info-window-label pull-right">Parameters</div>
	            </div>
	            <div class="span6 pop-up-parameters">
	                <div class="info-window-paramValue">Fetching...</div>
	            </div>
	        </div>
	        <% } %>
		</div>	
		
		<div class="row-fluid">
			<div class="span12" style="border-bottom: 1px solid grey; min-height: 0;"></div>
			<br>
		</div>
		
		<center>
	        <div class="row-fluid">
				<div class="info-window-label view-details">
					<a id="detail-button" class="btn map-pin-button" type="button" data-location="<%- model.name %>" href="/#detail/location/<%- encodeURIComponent(model.name) %>/">View Data</a>
				</div>
	        </div>
		</center>
    </div>
</div>
"""))}
  }

  // Non-implicit entry point required by Template1, forwarding the given language to apply.
  def render(lang:play.api.i18n.Lang): play.api.templates.HtmlFormat.Appendable = apply()(lang)

  // Curried function form of the template: calling it yields a function of the language that calls
  // apply.
  def f:(() => (play.api.i18n.Lang) => play.api.templates.HtmlFormat.Appendable) = () => (lang) => apply()(lang)

  // Returns this object itself, typed as its own singleton type.
  def ref: this.type = this

}
