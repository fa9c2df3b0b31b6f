Ext.onReady(function () {
    // 正则类型的参数项
    Ext.define('jes.form.field.Regex', {extend: 'Ext.form.field.Text', alias: 'widget.jesregexfield'});

    var items = $teConfig;
    items[0] = {xtype: 'hiddenfield', name: 'ssId', value: '$ssId'};

    var form = Ext.create('Ext.form.Panel', {
        renderTo: Ext.getBody(),
        title: '参数配置',
        bodyPadding: 5,
        items: items,
        buttons: [{
            text: '保存',
            handler: function () {
                form.getForm().submit({
                    url: 'teConfig.ajax',
                    success: function (f, action) {
                        Ext.Msg.alert('提示', action.result.msg);
                    },
                    failure: function (f, action) {
                        Ext.Msg.alert('提示', action.result ? action.result.msg : action.response.status);
                    }
                });
            }
        }]
    });

    // 说明按钮显示其参数项的描述
    Ext.each(form.query('button[name=descBtn]'), function (btn) {
        btn.setHandler(function () {
            Ext.Msg.alert(btn.text, btn.previousSibling().tooltip || '');
        });
    });
});
