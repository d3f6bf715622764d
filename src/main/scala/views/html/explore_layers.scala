/*
 * Returns, unescaped, a browser-side template for one map layer control: a checkbox labelled with
 * the layer title, an opacity slider, and a legend image. The client fills id, title, checked,
 * opacity and legend. The Lang argument does not change the output.
 */
package views.html

object explore_layers extends play.templates.BaseScalaTemplate[play.api.templates.HtmlFormat.Appendable,play.templates.Format[play.api.templates.HtmlFormat.Appendable]](play.api.templates.HtmlFormat) with play.api.templates.Template1[play.api.i18n.Lang,play.api.templates.HtmlFormat.Appendable] {

    def apply()(implicit lang: play.api.i18n.Lang):play.api.templates.HtmlFormat.Appendable = {
        _display_ {
            {


// The slider spans 0 to 1 in steps of 0.05, which gives 21 positions. checked is written into the
// input tag as it stands. The legend img is emitted only when legend is not null.
Seq[Any](format.raw("""
<div class="layer-control">
	<label class="layer-radios">
	    <input class ="layer-radio" type="checkbox" name="layerRadios" id="layer-<%= id %>" value="<%= title %>" <%= checked %> />
	    <%= title %>
	</label>
	<label class="selector">
	    <input class ="layer-opacity" type="range" id="slider-<%= id %>" min="0" max="1" step="0.05" value="<%= opacity %>"/>
	</label>
	<% if(legend != null) {%>
		<img src="<%=legend%>" class="layer-legend">
	<%};%>
</div>"""))}
        }
    }

    def render(lang:play.api.i18n.Lang): play.api.templates.HtmlFormat.Appendable = apply()(lang)

    def f:(() => play.api.i18n.Lang => play.api.templates.HtmlFormat.Appendable
        ) = () => (lang:play.api.i18n.Lang) => apply()(lang)

    def ref: this.type = this

}
